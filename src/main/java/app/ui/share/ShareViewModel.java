package app.ui.share;

import a.o.p;
import a.o.x;

public class ShareViewModel extends x {
    public p<String> text;

    public ShareViewModel() {
        text = new p<>();
        text.h("This is share fragment");
    }
}
