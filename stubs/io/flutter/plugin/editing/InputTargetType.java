// Stand-in for Flutter's engine (a host, not rebuilt): where text input goes.
package io.flutter.plugin.editing;

public enum InputTargetType {
    FRAMEWORK_CLIENT, VIRTUAL_DISPLAY_PLATFORM_VIEW, PHYSICAL_DISPLAY_PLATFORM_VIEW
}
