/*
 * Registers group lcs's one route: /lcs/quotation/helpservice leads to LcsQuotationServiceImpl as
 * a PROVIDER, which ARouter instantiates once and reuses.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.sina.licaishiadmin.moduleprotocalimplement.LcsQuotationServiceImpl;

import java.util.Map;

/**
 * Routes of group "lcs": the app's service for the quote screens
 * (LcsQuotationHttpServiceHelper looks it up by this path).
 */
public class ARouter$$Group$$lcs implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The key, the path argument and group lcs must all match the root table's entry, or
        // lookups by this path miss.
        atlas.put("/lcs/quotation/helpservice", RouteMeta.build(RouteType.PROVIDER, LcsQuotationServiceImpl.class,
                "/lcs/quotation/helpservice", "lcs", null, -1, Integer.MIN_VALUE));
    }
}
