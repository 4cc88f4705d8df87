/*
 * Gives ARouter its group table: loadInto maps the group name lcs to ARouter$$Group$$lcs, and
 * ARouter loads that group's routes only when a path in it is first requested.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The app's route groups, as ARouter.init finds them in this package (the build runs no ARouter
 * annotation processor, so the table is written here).
 */
public class ARouter$$Root$$licaishiadmin implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        routes.put("lcs", ARouter$$Group$$lcs.class);
    }
}
