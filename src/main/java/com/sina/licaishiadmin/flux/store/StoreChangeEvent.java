/*
 * Holds the operation type string of a store change, fixed at construction and read back through
 * the getter.
 */
package com.sina.licaishiadmin.flux.store;

/**
 *
 * Store 类中的数据变化事件类
 */

public class StoreChangeEvent {
	private String operationType;

	public StoreChangeEvent(String operationType) {
		this.operationType = operationType;
	}

	public String getOperationType() {
		return operationType;
	}
}
