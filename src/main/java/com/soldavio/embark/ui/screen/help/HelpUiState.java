/*
 * Carries no fields, so all instances are equal, share hash 1237 and print the same fixed text.
 */
package com.soldavio.embark.ui.screen.help;

public final class HelpUiState {
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HelpUiState)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return 1237;
    }

    public final String toString() {
        return "HelpUiState(unused=false)";
    }
}
