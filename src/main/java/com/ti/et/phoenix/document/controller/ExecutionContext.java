package com.ti.et.phoenix.document.controller;

public class ExecutionContext {
}
