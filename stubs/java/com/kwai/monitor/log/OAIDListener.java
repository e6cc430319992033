// Stand-in for Kuaishou's OAIDListener: told the device's OAID (this stand-in reads none, so never calls it).
package com.kwai.monitor.log;

public interface OAIDListener {

    void OnOAIDValid(String oaid);
}
