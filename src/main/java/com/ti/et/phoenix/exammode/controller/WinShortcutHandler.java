/*
 * Installs a Windows low-level keyboard hook that swallows selected key presses while it is
 * active. The constructor fills winShortcuts, and blockWindowsKey starts a worker thread that
 * registers the hook and pumps messages, which Windows needs in order to deliver low-level hook
 * callbacks on that thread. For each key-down, the callback uses the first shortcut matching the
 * virtual-key code and asks it whether to block. Blocked keys return 1, while all other events go
 * on to CallNextHookEx. On non-Windows platforms both public methods do nothing.
 */
package com.ti.et.phoenix.exammode.controller;

import com.sun.jna.Platform;
import com.sun.jna.Pointer;
import com.sun.jna.platform.win32.Kernel32;
import com.sun.jna.platform.win32.User32;
import com.sun.jna.platform.win32.Win32VK;
import com.sun.jna.platform.win32.WinDef;
import com.sun.jna.platform.win32.WinUser;

import java.util.ArrayList;
import java.util.List;

public class WinShortcutHandler {

    private static WinShortcutHandler instance;

    /**
     * The callback stops at the first entry whose key matches, so each key should appear only
     * once; this is why the loop below skips F10.
     */
    private final List<WinShortcut> winShortcuts = new ArrayList<>();

    /**
     * Static so that the hook callback and unblockWindowsKey see the same hook handle.
     */
    private static WinUser.HHOOK hhk;
    private static WinUser.LowLevelKeyboardProc keyboardHook;
    private static User32 lib;
    private Thread worker;

    public static WinShortcutHandler getInstance() {
        synchronized (WinShortcutHandler.class) {
            if (WinShortcutHandler.instance == null) {
                WinShortcutHandler.instance = new WinShortcutHandler();
            }
        }
        return WinShortcutHandler.instance;
    }

    public WinShortcutHandler() {
        this.initShortcuts();
    }

    private void initShortcuts() {
        // Add keys that may be blocked
        this.winShortcuts.add(new WinShortcut(Win32VK.VK_O, WinShortcut.WinShortcutState.CTRL_BLOCKED)); // open file
        this.winShortcuts.add(new WinShortcut(Win32VK.VK_S, WinShortcut.WinShortcutState.CTRL_BLOCKED)); // save file
        this.winShortcuts.add(new WinShortcut(Win32VK.VK_P, WinShortcut.WinShortcutState.CTRL_BLOCKED)); // print
        this.winShortcuts.add(new WinShortcut(Win32VK.VK_J, WinShortcut.WinShortcutState.CTRL_BLOCKED)); // history downloads

        // Escape is blocked only while Ctrl or Alt is held.
        this.winShortcuts.add(new WinShortcut(Win32VK.VK_ESCAPE, WinShortcut.WinShortcutState.CTRL_BLOCKED, WinShortcut.WinShortcutState.ALT_BLOCKED)); // windows key

        this.winShortcuts.add(new WinShortcut(Win32VK.VK_SPACE, WinShortcut.WinShortcutState.ALT_BLOCKED)); // windows menu
        this.winShortcuts.add(new WinShortcut(Win32VK.VK_TAB, WinShortcut.WinShortcutState.ALT_BLOCKED)); // application switching

        this.winShortcuts.add(new WinShortcut(Win32VK.VK_LWIN, WinShortcut.WinShortcutState.KEY_BLOCKED)); // windows menu
        this.winShortcuts.add(new WinShortcut(Win32VK.VK_RWIN, WinShortcut.WinShortcutState.KEY_BLOCKED)); // windows menu
        this.winShortcuts.add(new WinShortcut(Win32VK.VK_SNAPSHOT, WinShortcut.WinShortcutState.KEY_BLOCKED)); // screenshot

        // States are applied in order: KEY_BLOCKED sets blocked, then SHIFT_WHITELISTED clears it
        // if Shift is down, so F10 alone is blocked but Shift+F10 passes.
        this.winShortcuts.add(new WinShortcut(Win32VK.VK_F10, WinShortcut.WinShortcutState.KEY_BLOCKED, WinShortcut.WinShortcutState.SHIFT_WHITELISTED)); // context menu

        // add all virtual keys from VK_F1 to VK_F24
        for (int i = Win32VK.VK_F1.code; i <= Win32VK.VK_F24.code; i++) {
            // F1 to F24 have consecutive codes, so every one except F6, F10 and F12 gets
            // KEY_BLOCKED; F6 and F12 end up with no entry and always pass through.
            if (i != Win32VK.VK_F10.code && i != Win32VK.VK_F6.code && i != Win32VK.VK_F12.code) {
                //skip F10 (added above), F6 and F12
                this.winShortcuts.add(new WinShortcut(Win32VK.fromValue(i), WinShortcut.WinShortcutState.KEY_BLOCKED));
            }
        }
    }

    public void blockWindowsKey() {
        if (Platform.isWindows()) {
            this.worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    WinShortcutHandler.lib = User32.INSTANCE;
                    // A null name returns the handle of the running executable, which is passed as
                    // the hook's module.
                    WinDef.HMODULE hMod = Kernel32.INSTANCE.GetModuleHandle(null);
                    WinShortcutHandler.keyboardHook = new WinUser.LowLevelKeyboardProc() {
                        @Override
                        public WinDef.LRESULT callback(int nCode, WinDef.WPARAM wParam, WinUser.KBDLLHOOKSTRUCT lParam) {
                            boolean isKeyBlocked = false;

                            // Events with negative nCode are passed on untouched, and only
                            // key-down and system key-down (Alt combinations) are checked, so
                            // key-up events always reach the next hook.
                            if (nCode >= 0 && (wParam.intValue() == WinUser.WM_KEYDOWN || wParam.intValue() == WinUser.WM_SYSKEYDOWN)) {
                                for (WinShortcut ws : WinShortcutHandler.this.winShortcuts) {
                                    if (lParam.vkCode == ws.getKey().code) {
                                        isKeyBlocked = ws.isBlocked();
                                        break;
                                    }
                                }

                                if (isKeyBlocked) {
                                    // A nonzero return keeps the key from reaching later hooks and
                                    // the target window.
                                    return new WinDef.LRESULT(1);
                                }
                            }

                            return WinShortcutHandler.lib.CallNextHookEx(WinShortcutHandler.hhk, nCode, wParam, new WinDef.LPARAM(Pointer.nativeValue(lParam.getPointer())));
                        }
                    };
                    // With WH_KEYBOARD_LL and thread id 0 the hook covers the whole desktop, and
                    // its callbacks run on this worker thread through the loop below.
                    WinShortcutHandler.hhk = WinShortcutHandler.lib.SetWindowsHookEx(WinUser.WH_KEYBOARD_LL, WinShortcutHandler.keyboardHook, hMod, 0);

                    WinUser.MSG msg = new WinUser.MSG();
                    // GetMessage returns 0 on WM_QUIT and -1 on error, and either value ends the
                    // loop.
                    int result = WinShortcutHandler.lib.GetMessage(msg, null, 0, 0);

                    while (result != 0) {
                        if (result == -1) {
                            break;
                        } else {
                            WinShortcutHandler.lib.TranslateMessage(msg);
                            WinShortcutHandler.lib.DispatchMessage(msg);
                        }
                        result = WinShortcutHandler.lib.GetMessage(msg, null, 0, 0);
                    }
                    WinShortcutHandler.lib.UnhookWindowsHookEx(WinShortcutHandler.hhk);
                }
            }, "WinShortcutHandlerThread");
            this.worker.start();
        }
    }

    public void unblockWindowsKey() {
        // lib is set only inside the worker, so null means the hook was never installed and
        // nothing is unhooked.
        if (Platform.isWindows() && WinShortcutHandler.lib != null) {
            WinShortcutHandler.lib.UnhookWindowsHookEx(WinShortcutHandler.hhk);
            this.worker.interrupt();
        }
    }
}
