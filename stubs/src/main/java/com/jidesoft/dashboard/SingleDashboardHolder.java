package com.jidesoft.dashboard;

public class SingleDashboardHolder extends Dashboard {
}
