package com.peltavio.xxy.server;

/**
 * Stand-in backend: the answer card: papers, answers, hand-in, notes, favourites, error reports, practice logs, answered from the stored data.
 */
class AnswerCardRoutes {

    static void register(StandInServer s) {
    }
}
