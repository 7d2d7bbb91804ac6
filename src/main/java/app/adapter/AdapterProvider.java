/*
 * Contract each ad adapter implements: bind an Item using a Context and AdapterConfig, and report
 * its name and version.
 */
package app.adapter;

import android.content.Context;

import app.config.AdapterConfig;
import app.plan.Item;

/**
 * アダプターが実装するインターフェース。
 */
public interface AdapterProvider {

    void bind(Item adPlan, Context context, AdapterConfig config);
    String getAdapterVersion();

    String getAdapterName();

}
