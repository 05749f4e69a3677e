package com.lormevio.model;

/**
 * A recharge made on another screen, handed to BalUpdateListener with the balance update.
 */
public class RechargeBean {
}
