package com.fentalia.QariSohaibOfficial;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zl.reik.dilatingdotsprogressbar.DilatingDotsProgressBar;

/**
 * Progress dialog with animated dots and three text lines in the Agency_FB font.
 */
public class WaitDialog extends DialogFragment {


    DilatingDotsProgressBar mDilatingDotsProgressBar;
    TextView textView;
    TextView textView1;
    TextView textView2;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.wait_dialog, null);
        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        builder.setView(view);

        mDilatingDotsProgressBar = (DilatingDotsProgressBar) view.findViewById(R.id.progress);

        textView = (TextView) view.findViewById(R.id.textViewW);
        textView1 = (TextView) view.findViewById(R.id.textViewW1);
        textView2 = (TextView) view.findViewById(R.id.textViewW2);


        // The dots are started before the dialog is built, so they are already running when it
        // appears.
        mDilatingDotsProgressBar.showNow();

        // Must run after the three text views are looked up, because it uses those fields.
        setFont();


        // Create the AlertDialog object and return it
        AlertDialog dialog = builder.create();
        return dialog;

    }
    private void setFont() {
        // The font is loaded from assets again each time the dialog is created.
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Agency_FB.ttf");
        textView.setTypeface(font);
        textView1.setTypeface(font);
        textView2.setTypeface(font);

    }

}
