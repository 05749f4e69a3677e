package com.lormevio.listener;

import com.lormevio.appsession.SessionManager;
import com.lormevio.model.RechargeBean;

/**
 * Told by other screens that the balance or the session changed.
 */
public interface BalUpdateListener {

    void onUpdate(SessionManager session, RechargeBean rechargeBean, String status, String ackno);
}
