/*
 * Keeps Slick sound effects and music tracks in name-keyed tables and plays them by those names.
 * Each name is also the file path under Files/Sounds. Only one track plays at a time: currentMusic
 * is stopped before another is looped. The Settings flags gate all playback.
 */
package Engine;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Hashtable;

import org.newdawn.slick.Music;
import org.newdawn.slick.Sound;

public class Audio 
{
	private Hashtable<String, Sound> sounds = new Hashtable<String, Sound>();
	private Hashtable<String, Music> musics = new Hashtable<String, Music>();
	private Music currentMusic = null;
	
	/**
	 * Loads the track on first use and caches it, then swaps it in. If loading failed, the lookup
	 * yields null, the loop call throws and is swallowed, and currentMusic is left null.
	 */
	public void PlayLoadMusic(String name)
	{
		if (!Settings.musicEnabled)
			return;
		if (!musics.containsKey(name))
		{
			try
			{
				Music music = new Music("Files/Sounds/" + name);
				musics.put(name, music);
			}
			catch(Exception exception)
			{
				System.out.println("e: " + exception);
			}
		}
		try
		{
			if (currentMusic != null)
				currentMusic.stop();
			currentMusic = musics.get(name);
			currentMusic.loop();
		}
		catch(Exception exception)
		{ }
	}
	
	/**
	 * Each usable line of Musics.dat is both the table key and the file name. Blank lines and
	 * lines starting with "//" or a space are skipped. A bad entry is printed and skipped without
	 * stopping the rest.
	 */
	public void LoadMusics()
	{	
		try (FileReader data = new FileReader("Files/DB/Musics.dat");
			BufferedReader br = new BufferedReader(data))
		{
			
			while (br.ready())
			{
				try
				{
					String line = br.readLine();
					
					if (line.startsWith("//"))
						continue;
					
					if (line.length() == 0)
						continue;
					
					if (line.startsWith(" "))
						continue;
					
					Music music;
					// Passes true as the second constructor argument, unlike the lazy load in
					// PlayLoadMusic.
					music = new Music("Files/Sounds/" + line, true);
					musics.put(line, music);
				}
				catch(Exception exception)
				{
					System.out.println("e: " + exception);
				}
			}
		}
		catch(Exception exception)
		{
			System.out.println("Loading sound error: " + exception);
		}
		System.out.println(musics.size() + " musics loaded.");
	}
	
	/**
	 * Uses the same line rules as LoadMusics, applied to Sounds.dat; the printed count is what
	 * actually loaded.
	 */
	public void LoadSounds()
	{	
		try (FileReader data = new FileReader("Files/DB/Sounds.dat");
			BufferedReader br = new BufferedReader(data))
		{
			
			while (br.ready())
			{
				try
				{
					String line = br.readLine();
					
					if (line.startsWith("//"))
						continue;
					
					if (line.length() == 0)
						continue;
					
					if (line.startsWith(" "))
						continue;
					
					Sound sound;
					sound = new Sound("Files/Sounds/" + line);
					sounds.put(line, sound);
				}
				catch(Exception exception)
				{
					System.out.println("e: " + exception);
				}
			}
		}
		catch(Exception exception)
		{
			System.out.println("Loading sound error: " + exception);
		}
		System.out.println(sounds.size() + " sounds loaded.");
	}
	
	/**
	 * An unknown name gives null from the table, and the play call throws; the exception is caught
	 * and printed.
	 */
	public void Play(String name)
	{	
		try
		{
			if (!Settings.soundEnabled)
				return;
			
			Sound sound;
			sound = sounds.get(name);
			sound.play();
		}
		catch(Exception exception)
		{
			System.out.println("Sound Error: " + exception);
		}
	}
	
	public void PlayMusic(String name)
	{
		try
		{
			if (!Settings.musicEnabled)
			{
				return;
			}
			if (currentMusic != null)
				currentMusic.stop();
			currentMusic = musics.get(name);
			currentMusic.loop();
		}
		catch(Exception exception)
		{
			System.out.println("Music error: " + exception);
		}
	}
	
	/**
	 * Fades the volume to zero over 5000 ms, then stops the track. currentMusic keeps its
	 * reference, so the next PlayMusic calls stop on it.
	 */
	public void StopMusic()
	{
		if (currentMusic != null)
			currentMusic.fade(5000, 0f, true);
	}
}
