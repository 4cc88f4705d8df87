/*
 * Fills up to ten labeled text cells inside a given detail view with key/value pairs from a stock
 * item. The constructor looks up the ten text views once and records whether all ten were found.
 * updateDatas then writes each pair from the item's detail list into the cell of the same index,
 * styling the key and shrinking long values.
 */
package com.sina.licaishi_library.stock.util;

import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.sina.licaishi_library.stock.model.StockDetailItem;
import com.sina.licaishi_library.stock.model.StockItemAll;
import com.sina.licaishilibrary.R;

import java.util.ArrayList;
import java.util.List;

public class StockDetailItemsUtil {
    private View v_Details = null;

    private TextView tv1 = null, tv2 = null, tv3 = null, tv4 = null, tv5 = null;
    private TextView tv6 = null, tv7 = null, tv8 = null, tv9 = null, tv10 = null;

    /**
     * Holds only the text views that were found, in id order 1 to 10, so entry i of the detail
     * list goes to cell i+1.
     */
    private List<TextView> tvList = new ArrayList<>();

    /**
     * True only when all ten views were found; updateDatas does nothing otherwise, which keeps
     * tvList.get(i) in range for any i below 10.
     */
    private boolean isSuccess = false;

    public StockDetailItemsUtil(View v_Details) {
        this.v_Details = v_Details;
        initViews();
    }

    private void initViews() {
        if (v_Details != null) {
            tv1 = (TextView) v_Details.findViewById(R.id.StockDetailItems_1);
            tv2 = (TextView) v_Details.findViewById(R.id.StockDetailItems_2);
            tv3 = (TextView) v_Details.findViewById(R.id.StockDetailItems_3);
            tv4 = (TextView) v_Details.findViewById(R.id.StockDetailItems_4);
            tv5 = (TextView) v_Details.findViewById(R.id.StockDetailItems_5);

            tv6 = (TextView) v_Details.findViewById(R.id.StockDetailItems_6);
            tv7 = (TextView) v_Details.findViewById(R.id.StockDetailItems_7);
            tv8 = (TextView) v_Details.findViewById(R.id.StockDetailItems_8);
            tv9 = (TextView) v_Details.findViewById(R.id.StockDetailItems_9);
            tv10 = (TextView) v_Details.findViewById(R.id.StockDetailItems_10);

            addToList(tv1);
            addToList(tv2);
            addToList(tv3);
            addToList(tv4);
            addToList(tv5);

            addToList(tv6);
            addToList(tv7);
            addToList(tv8);
            addToList(tv9);
            addToList(tv10);

            if (tvList.size() == 10)
                isSuccess = true;
        }
    }

    private void addToList(TextView tv) {
        if (tv != null)
            tvList.add(tv);
    }

    public void updateDatas(StockItemAll stockItem) {
        if (stockItem == null || !isSuccess)
            return;

        List<StockDetailItem> detailList = stockItem.getDetailList();

        // A list of more than ten entries is skipped entirely; cells past the list's size keep
        // their previous text.
        if (detailList == null || detailList.size() > 10)
            return;

        for(int i=0; i<detailList.size(); i++){
            tvList.get(i).setText("");
            StockDetailItem bigObj = detailList.get(i);
            SpannableString spannableString = SinaUtils.getSizeColorSpannable(bigObj.getKey(), 0.85f, R.color.navi_item_color_over);
            tvList.get(i).append(spannableString);
            // The first two cells put the value after two spaces on the same line; the rest put it
            // on the next line.
            if (i<2) {
                tvList.get(i).append("  ");
            }else {
                tvList.get(i).append("\n");
            }

            float countNumber = SinaUtils.countWordsFloat(bigObj.getValue());
            // Values longer than six counted units are scaled down to fit; for example, a count of
            // 12 gives a relative size of 6/12 = 0.5.
            if (countNumber > 6f) {
                SpannableString spannableString1 = SinaUtils.getSizeSpannable(bigObj.getValue(), 6f / countNumber);
                tvList.get(i).append(spannableString1);
            }else{
                tvList.get(i).append(bigObj.getValue());
            }
        }

    }

}
