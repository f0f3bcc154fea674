package com.galvovex.allmedia.difftrace.Interface;

import com.galvovex.allmedia.difftrace.bean.TX_Diff;
import com.galvovex.allmedia.difftrace.bean.TraceNodeType;

import java.util.List;

/**
 * Holds the two versions being compared and caches their lengths; subclasses produce a
 * per-character diff list.
 */
public abstract class TraceDiffer
{
	protected int _srcVer;
	protected int _dstVer;
	protected String _srcArticle;
	protected String _dstArticle;
	protected int _srcLength;
	protected int _dstLength;

	public abstract List<TX_Diff> diff() throws Exception;

	/**
	 * Lengths are cached here, so after set_srcArticle or set_dstArticle the matching length
	 * setter must be called as well.
	 */
	public TraceDiffer(int v1, String s1, int v2, String s2)
	{
		this._srcVer = v1;
		this._dstVer = v2;
		this._srcArticle = s1;
		this._dstArticle = s2;
		_srcLength = s1.length();
		_dstLength = s2.length();
	}

	/**
	 * Returns true when at least one side is empty, and diffs is then final. Returns false when
	 * the caller must run the real diff. When both sides are empty, diffs is left untouched.
	 */
	protected boolean processEmptyArticles(List<TX_Diff> diffs)
	{
		if(_srcLength == 0 && _dstLength ==0)
		{
			return true;
		}
		else if(_srcLength == 0)
		{
			diffs.clear();
			char[] artArray = _dstArticle.toCharArray();
			for(int i = 0; i < _dstLength; i++)
				diffs.add(new TX_Diff(_dstVer, TraceNodeType.K_TraceAdded,artArray[i]));
			return true;
		}
		else if(_dstLength == 0)
		{
			diffs.clear();
			char[] artArray = _srcArticle.toCharArray();
			// Removed characters carry the destination version, the version in which they
			// disappeared.
			for(int i = 0; i < _srcLength; i++)
				diffs.add(new TX_Diff(_dstVer, TraceNodeType.K_TraceRemoved,
						artArray[i]));
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * @return the _srcVer
	 */
	public int get_srcVer()
	{
		return _srcVer;
	}

	/**
	 * @param ver
	 *            the _srcVer to set
	 */
	public void set_srcVer(int ver)
	{
		_srcVer = ver;
	}

	/**
	 * @return the _dstVer
	 */
	public int get_dstVer()
	{
		return _dstVer;
	}

	/**
	 * @param ver
	 *            the _dstVer to set
	 */
	public void set_dstVer(int ver)
	{
		_dstVer = ver;
	}

	/**
	 * @return the _srcArticle
	 */
	public String get_srcArticle()
	{
		return _srcArticle;
	}

	/**
	 * @param article
	 *            the _srcArticle to set
	 */
	public void set_srcArticle(String article)
	{
		_srcArticle = article;
	}

	/**
	 * @return the _dstArticle
	 */
	public String get_dstArticle()
	{
		return _dstArticle;
	}

	/**
	 * @param article
	 *            the _dstArticle to set
	 */
	public void set_dstArticle(String article)
	{
		_dstArticle = article;
	}

	/**
	 * @return the _srcLength
	 */
	public int get_srcLength()
	{
		return _srcLength;
	}

	/**
	 * @param length
	 *            the _srcLength to set
	 */
	public void set_srcLength(int length)
	{
		_srcLength = length;
	}

	/**
	 * @return the _dstLength
	 */
	public int get_dstLength()
	{
		return _dstLength;
	}

	/**
	 * @param length
	 *            the _dstLength to set
	 */
	public void set_dstLength(int length)
	{
		_dstLength = length;
	}

}
