package app.ui.sendmoney;

import android.widget.Toast;

import app.core.common.Dialogs;

import d.j0;

import f.d_2;
import f.f_2;
import f.u;

import java.io.IOException;

public class TransferCallback implements f_2<j0> {
    public final SendMoneyFragment fragment;

    public TransferCallback(SendMoneyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b(d_2<j0> call, u<j0> response) {
        if (!response.a())
            Toast.makeText(fragment.h(), "Response Failed Code:" + response.a.d, Toast.LENGTH_SHORT).show();
        else try {
            String message = response.b.I();
            Dialogs.msg(fragment.h(), message, "Response ");

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void a(d_2<j0> call, Throwable t) {
        Toast.makeText(fragment.h(), "Failed: " + t.toString(), Toast.LENGTH_SHORT).show();
    }
}
