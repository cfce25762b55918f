package com.ti.et.phoenix.publisher.model;

public interface Colleague {
}
