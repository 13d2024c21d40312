// Stand-in for the host (Architectury), not the real class.
package dev.architectury.utils;

public enum Env {
    CLIENT, SERVER
}
