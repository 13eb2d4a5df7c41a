package com.peltavio.xxy.server;

/**
 * Stand-in backend: the home tab and the screens it opens (scanning, live rooms, training, practice videos), answered from the stored data.
 */
class HomeRoutes {

    static void register(StandInServer s) {
    }
}
