// Stand-in for AppCompat's AlertDialog (androidx.appcompat:appcompat), under the member names that
// the app calls; it is a real dialog, the platform's android.app.AlertDialog.
package androidx.appcompat.app;

import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class AlertDialog extends android.app.AlertDialog {
    public final AlertController A = new AlertController();

    protected AlertDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (A.f != null) {
            if (A.k) {
                setView(A.f, A.g, A.h, A.i, A.j);
            } else {
                setView(A.f);
            }
        }
        super.onCreate(savedInstanceState);
    }

    public static class Builder {
        public final AlertController.AlertParams a;

        public Builder(Context context) {
            a = new AlertController.AlertParams(context);
        }

        /** Creates the dialog. */
        public AlertDialog a() {
            final AlertController.AlertParams p = a;
            final AlertDialog dialog = new AlertDialog(p.a);
            if (p.c != 0) {
                dialog.setIcon(p.c);
            }
            if (p.d != null) {
                dialog.setTitle(p.d);
            }
            if (p.f != null) {
                dialog.setButton(BUTTON_POSITIVE, p.f, p.g);
            }
            if (p.h != null) {
                dialog.setButton(BUTTON_NEGATIVE, p.h, p.i);
            }
            if (p.j != null) {
                dialog.setButton(BUTTON_NEUTRAL, p.j, p.k);
            }
            dialog.A.f = p.p;
            if (p.m != null) {
                // A click tells the listener; in a single choice list (q) it also checks the item.
                ListView list = new ListView(p.a);
                list.setAdapter(new ArrayAdapter<>(p.a, p.q ? android.R.layout.simple_list_item_single_choice
                        : android.R.layout.simple_list_item_1, p.m));
                if (p.q) {
                    list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                    list.setItemChecked(p.r, true);
                }
                // A click on an item of a plain list leaves the dialog open in this stub, unlike
                // AppCompat, which dismisses the dialog after telling the listener.
                list.setOnItemClickListener((parent, view, position, id) -> {
                    if (p.o != null) {
                        p.o.onClick(dialog, position);
                    }
                });
                dialog.A.e_4 = list;
                dialog.A.f = list;
            }
            return dialog;
        }

        /** Creates the dialog and shows it. */
        public AlertDialog b() {
            AlertDialog dialog = a();
            dialog.show();
            return dialog;
        }
    }
}
