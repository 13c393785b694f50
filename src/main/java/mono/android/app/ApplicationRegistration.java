/*
 * Registers three Android application classes with the Mono runtime. Each call pairs a managed
 * type name, given with its assembly, version, culture and key token, with its Java class and that
 * class's __md_methods table, so the runtime can bind the class's native methods to managed code.
 */
package mono.android.app;

public class ApplicationRegistration {

	public static void registerApplications ()
	{
		mono.android.Runtime.register ("Bel.Droid.MainApplication, Bel.Droid, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
				crc6424ab7baef65e8e0b.MainApplication.class,
				crc6424ab7baef65e8e0b.MainApplication.__md_methods);
		mono.android.Runtime.register ("Bel.Droid.BelApplication, Bel.Droid, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
				crc6424ab7baef65e8e0b.BelApplication.class,
				crc6424ab7baef65e8e0b.BelApplication.__md_methods);
		mono.android.Runtime.register ("GalriRia.Droid.RTLApplication, GalriRia.Droid, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
				crc644c64a789edac3180.RTLApplication.class,
				crc644c64a789edac3180.RTLApplication.__md_methods);
	}
}
