// Stand-in for the classroom network link library (com.ti.et.navnetcommproxy), which this project does not hold.
package com.ti.et.navnetcommproxy;

import com.ti.et.education.commproxy.INodeID;
import com.ti.et.education.commproxy.INodeInfo;
import com.ti.et.education.commproxy.IPressToTestSettings;
import com.ti.et.education.commproxy.ISettings;
import com.ti.et.education.commproxy.ISoftwareVersion;
import com.ti.et.education.commproxy.IStatisticalObject;
import com.ti.et.education.commproxy.exceptions.NodeCommException;
import com.ti.et.education.commproxy.info.INodeFilesInfo;
import com.ti.et.education.commproxy.info.INodeSWVersionsInfo;
import com.ti.et.education.commproxy.info.IWirelessInfo;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;

/**
 * One handheld whose file system is a folder on this machine. Handheld paths use "/" and are
 * taken relative to the folder; a path that would leave the folder is refused.
 */
public class HandheldFolder {
    /** Device type code given to a handheld made from a folder. */
    public static final byte DEFAULT_TYPE_CODE = 15;
    private static final String[] FILE_EXTENSIONS = { ".tns" };
    private static final String[] OS_EXTENSIONS = { ".tco" };

    private final NavNetNodeID id;
    private final File root;
    private final int[] version;
    volatile int pttID = 0;
    volatile IPressToTestSettings pttSettings;
    volatile ISettings settings;
    volatile int testReturnCode = 0;
    volatile String loginUser;
    volatile String passUser;
    volatile int sessionHandle;
    volatile String networkName;
    final Stats stats = new Stats();

    public HandheldFolder(NavNetNodeID id, File root, int major, int minor, int patch, int build) {
        this.id = id;
        this.root = root;
        this.version = new int[] { major, minor, patch, build };
    }

    /** A handheld for the folder, its id made from the folder's path. */
    public static HandheldFolder forFolder(File folder, byte typeCode, int major, int minor, int patch, int build) {
        String path;
        try {
            path = folder.getCanonicalPath();
        } catch (IOException e) {
            path = folder.getAbsolutePath();
        }
        String id = String.format("%08X%08X", path.length(), path.hashCode());
        return new HandheldFolder(new NavNetNodeID(id, typeCode), folder, major, minor, patch, build);
    }

    public NavNetNodeID getNodeID() {
        return id;
    }

    public File getRoot() {
        return root;
    }

    /** The local file that a handheld path names. */
    File resolve(String devicePath) throws NodeCommException {
        File file = root;
        if (devicePath != null) {
            for (String part : devicePath.replace('\\', '/').split("/")) {
                if (part.isEmpty() || part.equals(".")) {
                    continue;
                }
                if (part.equals("..")) {
                    throw new NodeCommException("Error.BadSendDestination", 3);
                }
                file = new File(file, part);
            }
        }
        return file;
    }

    /** The handheld path of a local file inside the folder. */
    String devicePath(File file) {
        String rootPath = root.getAbsolutePath();
        String path = file.getAbsolutePath();
        String rest = path.length() > rootPath.length() ? path.substring(rootPath.length() + 1) : "";
        return "/" + rest.replace(File.separatorChar, '/');
    }

    /**
     * What the handheld shows: its documents screen, the files of its folder one a line; the full
     * screen (320x240) adds the status bar with the user logged in, the work area leaves it out.
     */
    BufferedImage screen(boolean fullScreen) {
        int top = fullScreen ? 20 : 0;
        BufferedImage image = new BufferedImage(320, 240 - 20 + top, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.BLACK);
        if (fullScreen) {
            g.drawString(loginUser == null ? root.getName() : loginUser, 4, 14);
            g.drawLine(0, top - 1, 320, top - 1);
        }
        String[] names = root.list();
        if (names != null) {
            Arrays.sort(names);
            for (int i = 0; i < names.length; i++) {
                g.drawString(names[i], 4, top + 16 * (i + 1));
            }
        }
        g.dispose();
        return image;
    }

    INodeInfo info() {
        return new INodeInfo() {
            public String getName() {
                return root.getName();
            }

            public String getElectronicId() {
                return id.getIDDisplayString();
            }

            public String getSerialNumber() {
                return id.getIDDisplayString();
            }

            public byte getNodeTypeCode() {
                return id.getNodeTypeCode();
            }

            public String getFileSeparator() {
                return "/";
            }

            public int getPTTID() {
                return pttID;
            }

            public IWirelessInfo getWirelessInfo() {
                return new IWirelessInfo() {
                    public WirelessType getWirelessType() {
                        return WirelessType.USB;
                    }

                    public int getCradleId() {
                        return 0;
                    }
                };
            }

            public INodeSWVersionsInfo getNodeSWVersionsInfo() {
                return new INodeSWVersionsInfo() {
                    public ISoftwareVersion getVersion() {
                        return new ISoftwareVersion() {
                            public int getMajor() {
                                return version[0];
                            }

                            public int getMinor() {
                                return version[1];
                            }

                            public int getPatch() {
                                return version[2];
                            }

                            public int getBuild() {
                                return version[3];
                            }
                        };
                    }
                };
            }

            public INodeFilesInfo getNodeFilesInfo() {
                return new INodeFilesInfo() {
                    public String[] getFileExtensions() {
                        return FILE_EXTENSIONS.clone();
                    }

                    public String[] getOsExtensions() {
                        return OS_EXTENSIONS.clone();
                    }
                };
            }
        };
    }

    /** Connection counts of this handheld. */
    class Stats implements IStatisticalObject {
        volatile int connections, disconnections, logins, connectionFails, loginFails;

        public INodeID getNodeId() {
            return id;
        }

        public int getConnections() {
            return connections;
        }

        public int getDisconnections() {
            return disconnections;
        }

        public int getLogins() {
            return logins;
        }

        public int getConnectionFails() {
            return connectionFails;
        }

        public int getLoginFails() {
            return loginFails;
        }
    }
}
