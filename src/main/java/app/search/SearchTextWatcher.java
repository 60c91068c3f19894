/*
 * Reacts to text edits on the search screen. In the two price modes it parses the field as a long
 * and sends a min or max price event to the fragment's view model. In any other mode it pushes the
 * raw text into a state flow and hands the flow's value to a callback. Only afterTextChanged does
 * work; the before and on-change hooks return without acting in every mode.
 */
package app.search;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputEditText;
import com.peltebex.imyanmarmarket.core.presentation.fragments.SearchFragment;

import app.event.MaxPriceChanged;
import app.event.MinPriceChanged;

import bindings.FilterBottomSheetBinding;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * One watcher for three inputs, chosen by mode. For modes 0 and 1, target must be a SearchFragment
 * and extra a FilterBottomSheetBinding. For any other mode, target must be a MutableStateFlow and extra
 * a Function1, or the casts throw ClassCastException.
 */
public final class SearchTextWatcher implements TextWatcher {
    // 0: minimum price input, 1: maximum price input, otherwise a query text flow
    public final int mode;

    public final Object target;
    public final Object extra;

    private void reportEditCancel(int newCount, int oldCount, int reason, CharSequence replacement) {
    }
    private void reportEditChange(int newCount, int oldCount, int reason, CharSequence replacement) {
    }
    private void reportEditCommit(int newCount, int oldCount, int reason, CharSequence replacement) {
    }
    private void reportEditEnd(int newCount, int oldCount, int reason, CharSequence replacement) {
    }
    private void reportEditFinish(int newCount, int oldCount, int reason, CharSequence replacement) {
    }
    private void reportEditStart(int newCount, int oldCount, int reason, CharSequence replacement) {
    }

    public SearchTextWatcher(int mode, Object target, Object extra) {
        this.mode = mode;
        this.target = target;
        this.extra = extra;
    }

    public final void afterTextChanged(Editable editable) {
        switch (mode) {
            case 0: {
                FilterBottomSheetBinding binding = (FilterBottomSheetBinding) this.extra;
                try {
                    // String.valueOf turns the edit into text before parsing. An empty field, a
                    // non-digit character or a value past the long range all throw
                    // NumberFormatException and go to the catch branch. For example, "150" sends
                    // MinPriceChanged(150), and "-5" is also accepted and sent.
                    long price = Long.parseLong(String.valueOf(editable));
                    // Only the exact value Long.MAX_VALUE fails this test, since parseLong cannot
                    // return anything larger. That input posts a CursorToEndRunnable with code 0
                    // on the min field after 100 ms instead of updating the search.
                    if (price < Long.MAX_VALUE) {
                        ((SearchFragment) this.target).getViewModel().runSearch(new MinPriceChanged(Long.parseLong(String.valueOf(editable))));
                    } else {
                        ((TextInputEditText) binding.etMinPrice).postDelayed(new CursorToEndRunnable(binding, 0), 100);
                    }
                } catch (NumberFormatException e) {
                    ((TextInputEditText) binding.etMinPrice).postDelayed(new CursorToEndRunnable(binding, 1), 100);
                }

                return;
            }
            case 1: {
                FilterBottomSheetBinding binding = (FilterBottomSheetBinding) this.extra;
                try {
                    // Follows the same parsing rules as the min field, with codes 2 and 3 for the
                    // max field's delayed posts.
                    long price = Long.parseLong(String.valueOf(editable));
                    if (price < Long.MAX_VALUE) {
                        ((SearchFragment) this.target).getViewModel().runSearch(new MaxPriceChanged(Long.parseLong(String.valueOf(editable))));
                    } else {
                        ((TextInputEditText) binding.etMaxPrice).postDelayed(new CursorToEndRunnable(binding, 2), 100);
                    }
                } catch (NumberFormatException e) {
                    ((TextInputEditText) binding.etMaxPrice).postDelayed(new CursorToEndRunnable(binding, 3), 100);
                }

                return;
            }
        }
        // Any mode other than 0 or 1 reaches this point, because those two cases return early.
        String query = String.valueOf(editable);
        MutableStateFlow flow = (MutableStateFlow) this.target;
        // The callback receives the value read back from the flow after setValue, not the local
        // string.
        flow.setValue(query);
        ((Function1) this.extra).invoke(flow.getValue());
    }

    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        switch (mode) {
            case 0: return;
            case 1: return;
        }

    }

    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        switch (mode) {
            case 0: return;
            case 1: return;
        }

    }
}
