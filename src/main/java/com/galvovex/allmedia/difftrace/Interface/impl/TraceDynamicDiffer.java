/*
 * Computes a character diff between two article versions with a windowed dynamic-programming
 * search, where each window is at most TX_Window.k_MaxSize per side. diff sizes a window over the
 * text remaining from offsets (x, y) and fills its lead grid with winCalc. It then picks a slide
 * point with getSlipPoint and walks the path back from that point with winDiff to emit diffs. The
 * offsets then advance by the slide point and the next window starts there. Kept characters are
 * emitted as Added under the source version, and removals and insertions under the destination
 * version.
 */
package com.galvovex.allmedia.difftrace.Interface.impl;

import com.galvovex.allmedia.difftrace.Interface.TraceDiffer;
import com.galvovex.allmedia.difftrace.bean.TX_Diff;
import com.galvovex.allmedia.difftrace.bean.TX_Lead;
import com.galvovex.allmedia.difftrace.bean.TX_Window;
import com.galvovex.allmedia.difftrace.bean.TraceNodeType;
import com.galvovex.allmedia.difftrace.bean.WinPoint;
import com.galvovex.allmedia.difftrace.bean.WinSize;

import java.util.ArrayList;
import java.util.List;

public class TraceDynamicDiffer extends TraceDiffer
{

	public TraceDynamicDiffer(int srcVer, String srcArticle, int dstVer,
			String dstArticle)
	{
		super(srcVer, srcArticle, dstVer, dstArticle);
		System.out.println("动态算法");
	}

	public List<TX_Diff> diff() throws Exception
	{
		// 两个版本均为空的情况下，返回一个空的diff
		List<TX_Diff> diffs = new ArrayList<TX_Diff>();
		// Empty texts are settled by processEmptyArticles before any window is built.
		if (processEmptyArticles(diffs))
			return diffs;
		WinSize winSize = new WinSize(0, 0);
		WinPoint slipPoint = new WinPoint(0, 0);
		// x and y are the source and destination offsets already covered by earlier windows.
		int x = 0, y = 0;
		while (x < _srcLength || y < _dstLength)
		{
			getWinSize(x, y, winSize);
			TX_Window win = new TX_Window(_srcArticle.substring(x),
					_dstArticle.substring(y), winSize);
			winCalc(win);
			getSlipPoint(win, slipPoint);
			// winDiff returns this window's diffs from the slide point backwards; inserting each
			// at the same index start reverses them, so they land in forward order after earlier
			// windows.
			List<TX_Diff> list = winDiff(win, slipPoint.x, slipPoint.y);
			int start = diffs.size();
			for (TX_Diff dif : list)
			{
				diffs.add(start, dif);
			}
			win.clear();
			// Text past the slide point is solved again by the next window; each pass advances at
			// least one offset, because a slide point moved off the corner always lies on a
			// diagonal cell.
			x += slipPoint.x;
			y += slipPoint.y;
		}
		System.out.println("create dynamic diffs:");
		return diffs;
	}

	/**
	 * Picks the point the window slides to: the window's far corner, or the
	 * end of the longest diagonal run on the path (the last of equal ones)
	 * when the window is full.
	 * @param win
	 * @param slipPoint
	 */
	private void getSlipPoint(TX_Window win, WinPoint slipPoint)
	{
		// By default the slide point is the far corner, which consumes the whole window.
		slipPoint.x = win.getWinSize().width - 1;
		slipPoint.y = win.getWinSize().height - 1;

		// A window capped on neither side already reaches the end of both texts.
		if (slipPoint.x < TX_Window.k_MaxSize - 1
				&& slipPoint.y < TX_Window.k_MaxSize - 1)
			return;
		// With one side empty in the window the path has no diagonal, so the corner is kept.
		if (slipPoint.x == 0 || slipPoint.y == 0)
			return;
		// The sav values hold the best diagonal run so far: its length and the cell where the
		// backward walk entered it, which is the run's forward end; with no diagonal at all the
		// corner stays.
		int savCount = 0, savX = slipPoint.x, savY = slipPoint.y;
		int count = 0, ix = slipPoint.x, iy = slipPoint.y;
		TX_Lead lead = win.getLead(ix, iy);
		while (lead != TX_Lead.k_LeadStart)
		{
			switch (lead)
			{
			case k_LeadLeft:
				count = 0;
				ix--;
				break;
			case k_LeadUp:
				count = 0;
				iy--;
				break;
			case k_LeadCross:
				// The first diagonal step of a run records the run's forward end.
				if (count == 0)
				{
					savX = ix;
					savY = iy;
				}
				count++;
				ix--;
				iy--;
				break;
			default:
				System.out.println("Exception!!!");
			}
			// Strictly greater keeps the first run met walking backwards; example: forward runs of
			// 3, 1, 3 steps give the end of the third.
			if (count > savCount)
			{
				savCount = count;
				slipPoint.x = savX;
				slipPoint.y = savY;
			}
			lead = win.getLead(ix, iy);
		}
		return;
	}

	/**
	 * Walks the lead path back from (x, y) to the window start and collects
	 * the diffs in reverse order.
	 * @param win
	 * @param x
	 * @param y
	 * @return
	 */
	private List<TX_Diff> winDiff(TX_Window win, int x, int y)
	{
		List<TX_Diff> buf = new ArrayList<TX_Diff>(_srcLength + _dstLength);
		TX_Lead lead = win.getLead(x, y);
		while (lead != TX_Lead.k_LeadStart)
		{
			// A Left step consumes only a source character, so it is a removal credited to the
			// destination version.
			if (lead == TX_Lead.k_LeadLeft)
			{
				buf.add(new TX_Diff(_dstVer, TraceNodeType.K_TraceRemoved,
						win.GetSrcChar(x)));
				x--;
			} else if (lead == TX_Lead.k_LeadUp)
			{
				buf.add(new TX_Diff(_dstVer, TraceNodeType.K_TraceAdded, win
						.GetDstChar(y)));
				y--;
			} else if (lead == TX_Lead.k_LeadCross)
			{
				// A diagonal step keeps the character on both sides and is recorded as Added under
				// the source version, as TraceGreedyDiffer does.
				buf.add(new TX_Diff(_srcVer, TraceNodeType.K_TraceAdded, win
						.GetSrcChar(x)));
				x--;
				y--;
			} else
			{
				System.out
						.println(" Trace DynamicDiffer winDiff MAY NOT REACH HERE!");
				return buf;
			}
			lead = win.getLead(x, y);
		}
		return buf;
	}

	/**
	 * Window size for the remaining text from (x, y), capped at k_MaxSize.
	 * @param x
	 * @param y
	 * @param winSize
	 */
	private void getWinSize(int x, int y, WinSize winSize)
	{
		// The extra 1 is the grid's start column; example: _srcLength 5 and x 2 give width 4,
		// three characters plus the start.
		winSize.width = _srcLength + 1 - x;
		if (winSize.width > TX_Window.k_MaxSize)
		{
			winSize.width = TX_Window.k_MaxSize;
		}
		winSize.height = _dstLength + 1 - y;
		if (winSize.height > TX_Window.k_MaxSize)
		{
			winSize.height = TX_Window.k_MaxSize;
		}
	}

	private int getBooleanInt(boolean value)
	{
		if (value)
		{
			return 1;
		}
		return 0;
	}

	/**
	 * Fills the window's leads, preferring the most matches and then the
	 * fewest breaks in the path.
	 * @param win
	 */
	private void winCalc(TX_Window win)
	{
		int width = win.getWinSize().width;
		int height = win.getWinSize().height;
		// Rolling rows: prev is row y-1 and cur is row y; weight counts diagonal steps on the best
		// path to a cell and break counts direction changes along it.
		int[] prevWeight = new int[width];
		int[] curWeight = new int[width];
		int[] prevBreak = new int[width];
		int[] curBreak = new int[width];
		TX_Lead lead = null;

		// Row 0 and column 0 can only be reached straight from the origin, so their leads are
		// fixed; their weights and breaks stay 0, since the arrays start zeroed and index 0 is
		// never written.
		win.setLead(0, 0, TX_Lead.k_LeadStart);
		for (int x = 1; x < width; x++)
		{
			win.setLead(x, 0, TX_Lead.k_LeadLeft);
		}
		for (int y = 1; y < height; y++)
		{
			win.setLead(0, y, TX_Lead.k_LeadUp);
		}

		for (int y = 1; y < height; y++)
		{
			for (int x = 1; x < width; x++)
			{
				int leftWeight = curWeight[x - 1];
				// A step adds one break when it changes direction from the neighbour's stored
				// lead; example: leaving a Cross cell by Left costs one break.
				int leftBreak = curBreak[x - 1]
						+ getBooleanInt(win.getLead(x - 1, y) != TX_Lead.k_LeadLeft);
				int upWeight = prevWeight[x];
				int upBreak = prevBreak[x]
						+ getBooleanInt(win.getLead(x, y - 1) != TX_Lead.k_LeadUp);

				int weight, breaks;
				// Higher weight wins, then fewer breaks; on a full tie Up beats Left.
				if (upWeight > leftWeight || (upWeight == leftWeight && upBreak <= leftBreak))
				{
					lead = TX_Lead.k_LeadUp;
					weight = upWeight;
					breaks = upBreak;
				} else
				{
					lead = TX_Lead.k_LeadLeft;
					weight = leftWeight;
					breaks = leftBreak;
				}
				// A diagonal adds one to the weight and also wins ties with equal breaks, so
				// matches are preferred when scores are level.
				if (win.canCross(x, y))
				{
					int crossWeight = prevWeight[x - 1] + 1;
					int crossBreak = prevBreak[x - 1]
							+ getBooleanInt(win.getLead(x - 1, y - 1) != TX_Lead.k_LeadCross);
					if (crossWeight > weight
							|| (crossWeight == weight && crossBreak <= breaks))
					{
						lead = TX_Lead.k_LeadCross;
						weight = crossWeight;
						breaks = crossBreak;
					}
				}
				curWeight[x] = weight;
				curBreak[x] = breaks;
				win.setLead(x, y, lead);
			}
			// Swapping reuses the old row as the next current row; every entry except index 0 is
			// overwritten before it is read.
			int[] tmp = prevWeight; // 直接swap到prev和cur中
			prevWeight = curWeight; // 直接swap到prev和cur中
			curWeight = tmp; // 直接swap到prev和cur中
			tmp = prevBreak; // 直接swap到prev和cur中
			prevBreak = curBreak; // 直接swap到prev和cur中
			curBreak = tmp; // 直接swap到prev和cur中
		}
	}
}
