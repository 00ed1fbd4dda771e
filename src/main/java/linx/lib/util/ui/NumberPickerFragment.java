package linx.lib.util.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.NumberPicker;

/**
 * Caixa de dialogo com um numberpicker para escolher de 1 a 100
 *
 */
public class NumberPickerFragment extends DialogFragment implements
		NumberPicker.OnValueChangeListener {

	public interface NumberPickerListener {
		void onNumberChanged(int value);
	}

	private NumberPickerListener listener;
	private int value;

	private static final String ARG_VALUE = "value";
	private static final String ARG_TITLE = "title";

	// newInstance constructor for creating fragment with arguments
	public static NumberPickerFragment newInstance(String title, int value) {
		Bundle args = new Bundle();
		args.putInt(ARG_VALUE, value);
		args.putString(ARG_TITLE, title);
		NumberPickerFragment frag = new NumberPickerFragment();
		frag.setArguments(args);
		return frag;
	}

	public void setNumberPickerListener(NumberPickerListener listener) {
		this.listener = listener;
	}

	// Instancia um AlertDialog Builder e seta seu título e o number picker
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// If the arguments have no value, this is 0.
		value = getArguments().getInt(ARG_VALUE);
		NumberPicker np = new NumberPicker(getActivity());
		np.setOnValueChangedListener(this);
		// The minimum and maximum are set before setValue, so the initial value is placed within
		// the final 1 to 100 range.
		np.setMinValue(1);
		np.setMaxValue(100);
		np.setValue(value);
		value = np.getValue();
		// This blocks focus on the picker's inner text field, so the number is changed by
		// scrolling and each change reaches onValueChange.
		np.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

		// The dialog is not cancelable, so "Ok" is the only way to close it.
		setCancelable(false);
		return new AlertDialog.Builder(getActivity())
				.setTitle(getArguments().getString(ARG_TITLE))
				.setCancelable(false)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// This reports the last value from onValueChange, or the initial argument
						// if the picker was never moved. The listener is held only in a field, so
						// it is null after the fragment is recreated.
						if (listener != null)
							listener.onNumberChanged(value);
						dialog.dismiss();
					}
				}).setView(np).create();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		value = newVal;

	}

}
