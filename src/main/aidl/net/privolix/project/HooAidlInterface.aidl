package net.privolix.project;

interface HooAidlInterface {
    void sendDataToFlutter(String message, String args);
}
