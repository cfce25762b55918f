package com.ti.eps.nav.host.model.queue;

public class ClassQueueHistoryElement {
}
