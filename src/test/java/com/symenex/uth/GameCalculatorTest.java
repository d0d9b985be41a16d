/*
 * Builds one calculator, calls init once before any test, and then checks what its public calls
 * give back. Each AnalyzeDecision call, with two, five or seven cards, returns an advice string
 * and leaves RaiseValue, CheckValue and HTML describing that same hand. Every assertion on those
 * fields must therefore come right after the call it checks.
 */
package com.symenex.uth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.NumberFormat;
import java.text.ParseException;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Drives the applet as the hosting page does: init, then its public calls. Runs under Xvfb.
 */
final class GameCalculatorTest
{
  /**
   * Shared by all tests, so no test may rely on values that another test's call left behind.
   */
  private static GameCalculator Calculator;

  @BeforeAll
  static final void Start()
  {
    Calculator = new GameCalculator();
    Calculator.init();
  }

  @Test
  final void StartsAndAnswersThePageCheck()
  {
    assertTrue(Calculator.IsInstalled());
  }

  @Test
  final void AdvisesOnTheFlop()
  {
    assertEquals("The best play is to Raise", Calculator.AnalyzeDecision(12, 25, 0, 14, 30));
    assertTrue(Calculator.RaiseValue > Calculator.CheckValue);
    assertEquals("The best play is to Check", Calculator.AnalyzeDecision(0, 18, 40, 1, 33));
    assertTrue(Calculator.RaiseValue < Calculator.CheckValue);
  }

  @Test
  final void AdvisesOnTheRiver()
  {
    assertEquals("The best play is to Fold", Calculator.AnalyzeDecision(0, 18, 40, 1, 33, 9, 22));
    // A fold is valued at exactly -2, the threshold that DataGenerator compares the river Call
    // value against.
    assertEquals(-2, Calculator.CheckValue);
    assertEquals("The best play is to Call", Calculator.AnalyzeDecision(12, 25, 38, 0, 14, 30, 5));
    assertTrue(Calculator.RaiseValue > 1);
  }

  @Test
  final void RanksHandsSplitsTiesAndPaysThePaytable()
  {
    // The board is a royal flush: every dealer hand ties it.
    assertEquals("The best play is to Call", Calculator.AnalyzeDecision(0, 14, 8, 9, 10, 11, 12));
    // Every dealer hand ties the board, so the Call line nets exactly 0.
    assertEquals(0, Calculator.RaiseValue);
    // A royal flush in the player's own cards beats every dealer hand: 500 + 1, + 1 when the dealer qualifies.
    assertEquals("The best play is to Call", Calculator.AnalyzeDecision(11, 12, 8, 9, 10, 13, 27));
    assertTrue(Calculator.RaiseValue > 501 && Calculator.RaiseValue < 502, "RaiseValue " + Calculator.RaiseValue);
  }

  @Test
  final void AdvisesBeforeTheFlop()
  {
    assertEquals("The best play is to Raise", Calculator.AnalyzeDecision(12, 25));
    assertEquals("The best play is to Check", Calculator.AnalyzeDecision(5, 13));
  }

  @Test
  final void PreFlopDataGivesTheGamesReturnUnderBestPlay()
  {
    double Total = 0;
    // Visits each of the 1,326 unordered two-card hands once, with c0 < c1.
    for (int c1 = 1; c1 < 52; c1++)
      for (int c0 = 0; c0 < c1; c0++)
      {
        Calculator.AnalyzeDecision(c0, c1);
        Total += Math.max(Calculator.RaiseValue, Calculator.CheckValue);
      }
    // The mean of the better line over all hands must match the game's return to within 0.000005.
    assertEquals(-0.02185, Total / 1326, 0.000005);
  }

  @Test
  final void TablesTheOutcomesOfEachLine() throws ParseException
  {
    Calculator.AnalyzeDecision(0, 18, 40, 1, 33);
    double[] Value = { Calculator.RaiseValue, Calculator.CheckValue };
    for (int Line = 0; Line < 2; Line++)
    {
      String[] Probability = Calculator.HTML[Line][5].split("<br>");
      String[] Return = Calculator.HTML[Line][6].split("<br>");
      double Covered = 0;
      // The final row is left out of the sum, so the rows above it must add up to 100%.
      for (int Row = 0; Row < Probability.length - 1; Row++)
        Covered += NumberFormat.getPercentInstance().parse(Probability[Row]).doubleValue();
      assertEquals(1, Covered, 0.0001);
      // The final row of the Return column must equal that line's value.
      assertEquals(Value[Line], NumberFormat.getInstance().parse(Return[Return.length - 1]).doubleValue(), 0.000001);
    }
  }
}
