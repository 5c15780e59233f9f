package app.ui.send;

import a.o.p;
import a.o.x;

public class SendViewModel extends x {

    public p<String> text;

    public SendViewModel() {
        text = new p<>();
        text.h("This is send fragment");
    }

}
