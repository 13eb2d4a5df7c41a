package com.peltavio.xxy.server;

/**
 * Stand-in backend: the learn tab: exams, practice, classification, chapters, wrong questions, favourites, notes, mock exams, answered from the stored data.
 */
class LearnRoutes {

    static void register(StandInServer s) {
    }
}
