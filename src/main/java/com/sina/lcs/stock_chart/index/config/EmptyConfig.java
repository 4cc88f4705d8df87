/*
 * Config that carries only a name. Its values, colors and line names are null.
 */
package com.sina.lcs.stock_chart.index.config;

public class EmptyConfig extends ConfigBase {


    private String name;

    public EmptyConfig(String name) {
        super(name, null, null,null);
    }

}
