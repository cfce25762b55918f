package com.ti.eps.nav.integration;

public class NavCompLocator {
}
