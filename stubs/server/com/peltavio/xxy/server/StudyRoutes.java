package com.peltavio.xxy.server;

/**
 * Stand-in backend: videos, courseware, medical books, question bank, thesis help, promotion, clinical assistant, search, player and web pages, answered from the stored data.
 */
class StudyRoutes {

    static void register(StandInServer s) {
    }
}
