package uts.sdk.modules.hdsAlarmNotify;

public final class R {

    private R() {}

}
