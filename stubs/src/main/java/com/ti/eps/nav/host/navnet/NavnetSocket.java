package com.ti.eps.nav.host.navnet;

public class NavnetSocket {
}
