package app.adapter;

import app.plan.Item;

/**
 * アイテムを受け付けるか判定させるインターフェース。
 */
public interface AdapterFilter {

    /**
     * アダプターがアイテムを受け付けるか判定する。
     *
     * @param item   判定するアイテム。
     * @return      受け付ける場合は true を返す。
     */
    boolean matches(Item item);
}
