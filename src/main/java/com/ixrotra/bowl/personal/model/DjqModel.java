package com.ixrotra.bowl.personal.model;

/**
 * One voucher (代金券) row; the list shows placeholders only, so it holds nothing.
 */
public class DjqModel {
}
