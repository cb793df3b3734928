/*
 * Holds a module name and its content as raw text; the content is not parsed here, so callers
 * decode it according to module.
 */
package com.miletro.school.model;

/**
 * 超市模块：module 为模块类型，data 为模块内容（JSON 文本）
 */
public class MarketData {
    private String module;
    private String data;

    public MarketData() {
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
