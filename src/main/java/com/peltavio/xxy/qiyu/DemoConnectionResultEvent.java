/*
 * Handles the SDK's staff-connection result event; onEvent switches on the entry's result code,
 * but with no cases listed every code falls through without calling the callback.
 */
package com.peltavio.xxy.qiyu;

import android.content.Context;

import com.qiyukf.unicorn.api.event.EventCallback;
import com.qiyukf.unicorn.api.event.UnicornEventBase;
import com.qiyukf.unicorn.api.event.entry.ConnectionStaffResultEntry;

public class DemoConnectionResultEvent implements UnicornEventBase<ConnectionStaffResultEntry> {

    @Override
    public void onEvent(ConnectionStaffResultEntry connectionStaffResultEntry, Context context, EventCallback<ConnectionStaffResultEntry> eventCallback) {
        switch (connectionStaffResultEntry.getCode()) {
        }
    }

}
