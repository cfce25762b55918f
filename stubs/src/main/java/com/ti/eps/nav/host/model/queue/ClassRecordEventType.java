package com.ti.eps.nav.host.model.queue;

public enum ClassRecordEventType {
}
