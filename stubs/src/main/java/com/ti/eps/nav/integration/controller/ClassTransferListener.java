package com.ti.eps.nav.integration.controller;

public class ClassTransferListener {
}
