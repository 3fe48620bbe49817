/*
 * Lazily created singleton that holds an in-memory login flag; the flag starts false, setLogined
 * sets it and setLogout clears it.
 */
package com.solraren.app;

public class AppRuntime {
    private static AppRuntime appRuntime;

    public static AppRuntime getInstance(){
        if(appRuntime == null){
            appRuntime = new AppRuntime();
        }
        return appRuntime;
    }

    private boolean isLogin;

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogined() {
        isLogin = true;
    }

    public void setLogout() {
        isLogin = false;
    }
}
