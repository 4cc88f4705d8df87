/*
 * Base holder for quote rows. It stores up, down and equal styles, as backgrounds or as text
 * colours, and formatUDR applies one of them to a change string. A subclass or adapter must call a
 * matching initUIParams before formatting, because unset colours stay 0 and unset backgrounds stay
 * null.
 */
package com.sina.lcs.aquote.viewholder;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class QuotationBaseViewHolder extends RecyclerView.ViewHolder {

    public Drawable backgroundUp;
    public Drawable backgroundDown;
    public Drawable backgroundEqual;

    public int txtColorUp;
    public int txtColorDown;
    public int txtColorEqual;

    public QuotationBaseViewHolder(View itemView) {
        super(itemView);
    }

    public void initUIParams(Drawable dU, Drawable dD, Drawable dE, int cU, int cD, int cE) {
        backgroundUp = dU;
        backgroundDown = dD;
        backgroundEqual = dE;
        txtColorUp = cU;
        txtColorDown = cD;
        txtColorEqual = cE;
    }

    public void initUIParams(int cU, int cD, int cE) {
        txtColorUp = cU;
        txtColorDown = cD;
        txtColorEqual = cE;
    }

    public void initUIParams(Drawable dU, Drawable dD, Drawable dE) {
        backgroundUp = dU;
        backgroundDown = dD;
        backgroundEqual = dE;
    }

    public void formatUDR(String udr, TextView tv) {
        formatUDR(udr, tv, false);
    }

    /**
     * isDynamic picks backgrounds instead of text colours. For example, "-1.20%" gets the down
     * style, "+1.20%" the up style, "0.00%" the equal style, and "1.20%" is shown as "+1.20%" with
     * the up style. Text ending in '-' is treated as missing.
     */
    public void formatUDR(String udr, TextView tv, boolean isDynamic) {
        if (!TextUtils.isEmpty(udr) && !udr.contains("--") && !udr.endsWith("-")) {

            if (udr.contains("-")) {
                tv.setText(udr);
                if (isDynamic) {
                    tv.setBackground(backgroundDown);
                } else {
                    tv.setTextColor(txtColorDown);
                }
            } else if (udr.startsWith("+")) {
                tv.setText(udr);
                if (isDynamic) {
                    tv.setBackground(backgroundUp);
                } else {
                    tv.setTextColor(txtColorUp);
                }
            } else if (udr.equals("0.00%")) {
                tv.setText(udr);
                if (isDynamic) {
                    tv.setBackground(backgroundEqual);
                } else {
                    tv.setTextColor(txtColorEqual);
                }
            } else {
                tv.setText("+" + udr);
                if (isDynamic) {
                    tv.setBackground(backgroundUp);
                } else {
                    tv.setTextColor(txtColorUp);
                }
            }
        } else {
            // For a missing value, the dynamic case resets to the equal background, while the
            // plain case only sets "--" and keeps the old colour.
            if (isDynamic) {
                emptyStatus(tv, true);
            } else {
                tv.setText("--");
            }
        }
    }

    /**
     * Writes "--" and applies the equal style, as a background when isDynamic is set and as a text
     * colour otherwise.
     */
    public void emptyStatus(TextView tv, boolean isDynamic) {
        tv.setText("--");
        if (isDynamic) {
            tv.setBackground(backgroundEqual);
        } else {
            tv.setTextColor(txtColorEqual);
        }
    }
}
