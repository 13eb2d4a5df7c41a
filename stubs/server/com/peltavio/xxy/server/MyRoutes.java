package com.peltavio.xxy.server;

/**
 * Stand-in backend: the my tab: profile, orders, favourites, history, reviews, messages, hospital, phone, settings, invitations, sign-in, reminders, help, answered from the stored data.
 */
class MyRoutes {

    static void register(StandInServer s) {
    }
}
