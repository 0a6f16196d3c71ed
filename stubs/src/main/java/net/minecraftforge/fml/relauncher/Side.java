/* Stand-in for Forge 14.23: the client or server side. */
package net.minecraftforge.fml.relauncher;

public enum Side { CLIENT, SERVER }
