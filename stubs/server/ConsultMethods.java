// Part of the stand-in backend (see Backend.java): the methods of one area of the app.
package server;

class ConsultMethods {

    static void register() {
    }
}
