/*
 * Turns an internal failure code into a category key, then into a message for the user. category()
 * tests the code against exact strings, prefixes and substrings in a fixed order, and the first
 * match wins. Because of that order, early checks carve narrow exceptions out of broader checks
 * further down. message() calls category() and picks English, Russian or German text for the
 * result. The class keeps no state, so the two methods can be called in any order.
 */
package com.elvatro.connection;

/**
 * User-facing diagnostic messages.
 */
public final class DiagnosticFailure {
    /**
     * The private constructor stops instances from being created, since every member is static.
     */
    private DiagnosticFailure() {
    }

    /**
     * Returns one of twelve category keys that message() switches on, and anything unmatched
     * returns "connection". Every comparison is case-sensitive, so "Package_cache" is not treated
     * as the cache category.
     */
    public static String category(String code) {
        // A null code returns the generic category here, before any string method below could
        // throw a NullPointerException.
        if (code == null) {
            return "connection";
        }
        if ("connection_IOException_bluetooth_unavailable".equals(code)) {
            return "bluetooth_unavailable";
        }
        if ("maintenance_host_delivery_unknown".equals(code)) {
            return "maintenance_outcome_unknown";
        }
        // Both selection-change codes share one category, so a package selection change also gets
        // the text about the VCI changing.
        if ("vci_selection_changed".equals(code) || "package_selection_changed".equals(code)) {
            return "selection_changed";
        }
        // This check must stay above the general "package_" prefix check. Otherwise
        // "package_launch_timeout" and "package_state" would fall into "package" instead of
        // "engine".
        if (code.startsWith("engine_launch_") || code.startsWith("package_launch_")
                || "package_state".equals(code) || "diagnosis_service_unavailable".equals(code)) {
            return "engine";
        }
        if (code.startsWith("native_stream_native_state_changing_unsupported_")) {
            return "local_function_not_sent";
        }
        // This exact match comes before the "package_" prefix, so a denial is reported as an
        // entitlement problem. The "package_cache" check below relies on the same ordering.
        if ("package_Denied".equals(code)) {
            return "entitlement";
        }
        if ("package_cache".equals(code)) {
            return "cache";
        }
        // Catches every remaining "package_" code, for example "package_missing" returns
        // "package". It runs before the substring checks below, so
        // "package_vehicle_transmit_timeout" still returns "package" and not "vehicle_timeout".
        if (code.startsWith("package_")) {
            return "package";
        }
        // This is a substring match, so the marker can appear anywhere in the code. For example,
        // "connection_vehicle_transmit_timeout" returns "vehicle_timeout".
        if (code.contains("vehicle_transmit_timeout")) {
            return "vehicle_timeout";
        }
        // This must come before the broader "unmapped_native_" check on the next branch, or this
        // code would be reported as adapter_contract. Because it is a substring test, longer codes
        // that contain it also match.
        if (code.contains("unmapped_native_2117")) {
            return "adapter_initialization";
        }
        // Mixes two tests: a substring anywhere for the unmapped marker, and a prefix only for
        // "native_bridge_".
        if (code.contains("unmapped_native_") || code.startsWith("native_bridge_")) {
            return "adapter_contract";
        }
        // Any code not matched above lands here, including other "connection_" codes.
        return "connection";
    }

    /**
     * Gets the category first, then chooses text by language. The language must equal "en" or "ru"
     * exactly, so null, "de", "EN" or "en-US" all get the German text.
     */
    public static String message(String code, String language) {
        String category = category(code);
        // Both flags are computed once. Each case then uses a nested ternary: English first,
        // Russian second, and German as the final fallback.
        boolean en = "en".equals(language);
        boolean ru = "ru".equals(language);
        // category() never returns null, so this string switch cannot throw on its input.
        switch (category) {
            case "bluetooth_unavailable":
                return en ? "Bluetooth is not available on this Android device right now. Check whether Bluetooth is switched on in Android settings. If it is already on and the message persists, contact CORVANTA Support."
                        : ru ? "Bluetooth сейчас недоступен на этом устройстве Android. Проверьте, включён ли Bluetooth в настройках Android. Если он уже включён, но сообщение остаётся, обратитесь в поддержку CORVANTA."
                        : "Bluetooth ist auf diesem Android-Gerät gerade nicht verfügbar. Prüfe in den Android-Einstellungen, ob Bluetooth eingeschaltet ist. Wenn es bereits eingeschaltet ist und die Meldung bleibt, wende dich an CORVANTA Support.";
            // The text tells the user not to repeat the request, because the code only signals
            // that its delivery outcome is unknown.
            case "maintenance_outcome_unknown":
                return en ? "It is unknown whether the maintenance request was carried out. Do not repeat it. Contact CORVANTA Support to review the vehicle state and diagnostic log before continuing."
                        : ru ? "Неизвестно, был ли выполнен запрос обслуживания. Не повторяйте его. Перед продолжением обратитесь в поддержку CORVANTA для проверки состояния автомобиля и журнала диагностики."
                        : "Ob der Wartungsauftrag ausgeführt wurde, ist unbekannt. Wiederhole ihn nicht. Kläre den Fahrzeugzustand und das Diagnoseprotokoll mit CORVANTA Support, bevor du fortfährst.";
            // The text names only the VCI, although "package_selection_changed" also leads here.
            case "selection_changed":
                return en ? "The selected VCI changed while preparing the diagnostic program. Start the diagnosis again with the desired VCI."
                        : ru ? "Выбранный VCI изменился во время подготовки диагностической программы. Запустите диагностику заново с нужным VCI."
                        : "Das ausgewählte VCI hat sich während der Diagnosevorbereitung geändert. Starte die Diagnose erneut mit dem gewünschten VCI.";
            case "engine":
                return en ? "The diagnostic program could not be started. Send the diagnostic log through CORVANTA Support so we can check the start failure."
                        : ru ? "Не удалось запустить диагностическую программу. Отправьте журнал диагностики через поддержку CORVANTA для проверки ошибки запуска."
                        : "Das Diagnoseprogramm konnte nicht gestartet werden. Bitte sende das Diagnoseprotokoll über CORVANTA Support, damit wir den Startfehler prüfen können.";
            case "local_function_not_sent":
                return en ? "The current function request could not be forwarded within the app and was not sent to the vehicle. Send the diagnostic log through CORVANTA Support."
                        : ru ? "Текущий запрос функции не удалось передать внутри приложения, и он не был отправлен автомобилю. Отправьте журнал диагностики в поддержку CORVANTA."
                        : "Der aktuelle Funktionsauftrag konnte innerhalb der App nicht weitergeleitet werden und wurde nicht an das Fahrzeug gesendet. Bitte sende das Diagnoseprotokoll über CORVANTA Support.";
            case "entitlement":
                return en ? "This vehicle program is not available under your CORVANTA activation. Check the serial number and assigned programs in Updates."
                        : ru ? "Эта программа недоступна для вашей активации CORVANTA. Проверьте серийный номер и доступные программы в разделе обновлений."
                        : "Die CORVANTA-Freigabe für dieses Fahrzeugprogramm ist nicht verfügbar. Bitte prüfe die Seriennummer und die freigegebenen Programme unter CORVANTA-Updates.";
            case "cache":
                return en ? "The local diagnostic storage could not be prepared. Check available storage and report the error through CORVANTA Support."
                        : ru ? "Не удалось подготовить локальные данные диагностики. Проверьте свободное место и сообщите об ошибке в поддержку CORVANTA."
                        : "Der lokale Diagnosespeicher konnte nicht vorbereitet werden. Bitte prüfe den freien Speicher und melde den Fehler über CORVANTA Support.";
            case "package":
                return en ? "The local vehicle program could not be prepared. Open Updates to check its installation. If this persists, attach the diagnostic log in Support."
                        : ru ? "Не удалось подготовить локальную программу автомобиля. Проверьте установку в разделе обновлений. Если ошибка сохраняется, отправьте журнал в поддержку."
                        : "Das lokale Fahrzeugprogramm konnte nicht vorbereitet werden. Prüfe die Installation unter Updates. Falls der Fehler bleibt, füge dem Support das Diagnoseprotokoll bei.";
            // Reached only for codes containing "unmapped_native_2117". Any other unmapped native
            // code gets the adapter_contract text below.
            case "adapter_initialization":
                return en ? "The diagnostic program requested an adapter initialization that is not yet implemented for TopScan in CORVANTA. This function could not be started. Please send the diagnostic log through Support."
                        : ru ? "Программа запросила инициализацию адаптера, которая ещё не реализована для TopScan в CORVANTA. Не удалось запустить функцию. Отправьте журнал диагностики в поддержку."
                        : "Das Diagnoseprogramm fordert eine Adapterinitialisierung an, die in CORVANTA für den TopScan noch nicht umgesetzt ist. Diese Funktion konnte nicht gestartet werden. Bitte sende das Diagnoseprotokoll über Support.";
            case "adapter_contract":
                return en ? "The selected VCI was recognized, but the program's adapter communication failed. Send the diagnostic log through CORVANTA Support."
                        : ru ? "Выбранный VCI распознан, но связь диагностической программы с адаптером завершилась ошибкой. Отправьте журнал через поддержку CORVANTA."
                        : "Das ausgewählte VCI wurde erkannt, aber die Adapterkommunikation des Diagnoseprogramms ist fehlgeschlagen. Bitte sende das Diagnoseprotokoll über CORVANTA Support.";
            // The wording assumes the Bluetooth link is up and points the user to the vehicle
            // side: the OBD connection and the ignition.
            case "vehicle_timeout":
                return en ? "The VCI is connected by Bluetooth, but the CAN transmission was not confirmed. Check the vehicle's OBD connection and ignition."
                        : ru ? "VCI подключён по Bluetooth, но передача по CAN не подтверждена. Проверьте подключение к разъёму OBD и зажигание автомобиля."
                        : "Das VCI ist über Bluetooth verbunden. Der CAN-Sendeauftrag wurde jedoch nicht bestätigt. Prüfe die Verbindung zur OBD-Buchse und die Zündung des Fahrzeugs.";
            // Handles "connection", which covers null, unknown codes and codes with no specific
            // mapping, with generic advice about power and the VCI being used by another app.
            default:
                return en ? "The selected VCI could not be connected. Check its power supply and whether another app is using it."
                        : ru ? "Не удалось подключиться к выбранному VCI. Проверьте питание и убедитесь, что адаптер не используется другим приложением."
                        : "Das ausgewählte VCI konnte nicht verbunden werden. Prüfe die Stromversorgung und ob eine andere App das Gerät verwendet.";
        }
    }
}
