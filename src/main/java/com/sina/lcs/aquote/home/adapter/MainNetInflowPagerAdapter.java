/*
 * A ViewPager adapter with three fixed pages that show industry, concept and region plate
 * net-inflow lists, each in a MainNetInflowView. setContent fills dataList in page order and
 * pushes data into views that already exist. instantiateItem gives each page its title, any data
 * that is present, and click listeners. The listeners report an analytics event, and the "more"
 * listener also opens FundsListActivity with the page's category. titles and dataList are indexed
 * by page position, and viewList holds views in the order instantiateItem added them.
 */
package com.sina.lcs.aquote.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.pelredex.LcsEventClick;
import com.sina.lcs.aquote.home.FundsListActivity;
import com.sina.lcs.aquote.home.MainNetInflowView;
import com.sina.lcs.quotation.model.Finance;
import com.sina.lcs.quotation.model.PlateFinanceResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 主力净流入View的adapter
 */
public class MainNetInflowPagerAdapter extends PagerAdapter {

    /**
     * The order matches setContent: index 0 is industry, 1 is concept, 2 is region.
     */
    private List<String> titles = Arrays.asList("行业主力净流入（亿）", "概念主力净流入（亿）", "地区主力净流入（亿）");
    /**
     * Empty until setContent runs, so pages created earlier get no data from instantiateItem.
     */
    private List<List<Finance>> dataList = new ArrayList<>();
    /**
     * Appended to by instantiateItem and read by index in setContent and instantiateItem.
     */
    private List<MainNetInflowView> viewList = new ArrayList<>();
    private Context context;


    public MainNetInflowPagerAdapter(Context context) {
        this.context = context;
    }

    /**
     * plateFinanceResult must not be null. Views already created get the new data at once. Views
     * created later get this data from instantiateItem.
     */
    public void setContent(PlateFinanceResult plateFinanceResult) {
        // Clearing first keeps indexes 0 to 2 mapped to exactly the three plates on every call.
        dataList.clear();
        dataList.add(plateFinanceResult.getIndustryPlate());
        dataList.add(plateFinanceResult.getConceptPlate());
        dataList.add(plateFinanceResult.getRegionPlate());
        // Only indexes that already have a view in viewList are updated; other pages read dataList
        // later.
        for (int i = 0; i < getCount(); i++) {
            if (i < viewList.size() && viewList.get(i) != null && viewList.get(i) instanceof MainNetInflowView) {
                viewList.get(i).setData(dataList.get(i));
            }
        }
    }

    @Override
    public int getCount() {
        // The page count is fixed at three, whether or not data has arrived.
        return 3;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the view itself as the page key, so an identity check is enough.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The base PagerAdapter destroyItem is not called, as it may throw
        // UnsupportedOperationException. The view stays in viewList after removal.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        MainNetInflowView view = null;
        // Reuses the view stored at this index if there is one, and builds a new view otherwise.
        if (position >= 0 && position < viewList.size()) {
            view = viewList.get(position);
        }
        if (null == view) {
            view = new MainNetInflowView(viewGroup.getContext());
        }
        if (position >= 0 && position < titles.size()) {
            view.setTitle(titles.get(position));
        }
        if (position >= 0 && position < dataList.size()) {
            view.setData(dataList.get(position));
        }

        // The lambda captures position; for example, position 1 reports the concept event and
        // passes "概念" as CURRENT_TYPE.
        view.setClickMoreListener(view1 -> {//点击更多
            Intent intent1 = new Intent(context, FundsListActivity.class);
            switch (position) {
                case 0:
                    new LcsEventClick().eventName("行情_板块tab_行业主力净流入_更多").report();
                    intent1.putExtra("CURRENT_TYPE", "行业");
                    break;
                case 1:
                    new LcsEventClick().eventName("行情_板块tab_概念主力净流入_更多").report();
                    intent1.putExtra("CURRENT_TYPE", "概念");
                    break;
                case 2:
                    new LcsEventClick().eventName("行情_板块tab_地区主力净流入_更多").report();
                    intent1.putExtra("CURRENT_TYPE", "地区");
                    break;
            }
            context.startActivity(intent1);
        });

        // The plate click only reports the page's analytics event and does not navigate.
        view.setOnMainNetFlowClickedListener(() -> {//点击板块
            switch (position) {
                case 0:
                    new LcsEventClick().eventName("行情_板块tab_行业主力净流入_点击板块").report();
                    break;
                case 1:
                    new LcsEventClick().eventName("行情_板块tab_概念主力净流入_点击板块").report();
                    break;
                case 2:
                    new LcsEventClick().eventName("行情_板块tab_地区主力净流入_点击板块").report();
                    break;
            }
        });
        // The view is added to the container and returned as the key that isViewFromObject
        // compares.
        viewList.add(view);
        viewGroup.addView(view);
        return view;
    }
}
