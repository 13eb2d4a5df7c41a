package com.peltavio.xxy.server;

/**
 * Stand-in backend: course packages and payment, answered from the stored data.
 */
class CourseRoutes {

    static void register(StandInServer s) {
    }
}
