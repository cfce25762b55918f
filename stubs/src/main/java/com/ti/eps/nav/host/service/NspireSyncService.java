package com.ti.eps.nav.host.service;

public class NspireSyncService {
}
