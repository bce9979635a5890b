package com.sybelio.jzt.livestream.talkfun.listener;

import com.sybelio.jzt.livestream.talkfun.model.ExpressionItem;

/** The expression panel's keys: an expression, or delete. */
public interface ExpressionInsertListener {
    void onExpressionClick(ExpressionItem item);

    void onDelete();
}
