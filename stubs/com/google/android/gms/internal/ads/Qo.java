// Stand-in for the Mobile Ads SDK's click ping reporter: it builds the report; no ping is sent.
package com.google.android.gms.internal.ads;

public class Qo {
    public Object z;
    public Object A;
    public Object I;
    public Builder B = new Builder();
    public Sender C = new Sender();

    public Object b() {
        return null;
    }

    public static class Builder {
        public Object c(Object a, Object b, boolean flag, String name, String result, Object extra) {
            return name + "=" + result;
        }
    }

    public static class Sender {
        public void a(Object report, Object extra) {
        }
    }
}
